/*
 * Mutable holder for a person's first name, last name, email and user id, with a getter and a
 * setter for each.
 */
package com.common.data;

public class Identity {

    private String firstName;

    private String lastName;

    private String email;

    private String userId;

    /**
     * Leaves all four fields null.
     */
    public Identity() {

    }

    /**
     * Fills the two name fields and the email but leaves userId null, so callers must set it
     * separately.
     */
    public Identity(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
