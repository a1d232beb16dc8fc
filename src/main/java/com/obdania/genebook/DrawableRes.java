package com.obdania.genebook;

/**
 * Static constants for referencing drawable resources.
 */
public final class DrawableRes {
}
