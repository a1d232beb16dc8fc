package com.obdania.genebook.view;

/**
 * The name the activities' dialog callbacks implement (NotifyCycleCallback, NotifyTimeCallback):
 * the cancel and OK buttons of the notify cycle and notify time views, as NotifyCycleCallback.
 */
public interface DialogCallback extends NotifyCycleCallback {
}
