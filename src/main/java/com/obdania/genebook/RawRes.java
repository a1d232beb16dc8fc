package com.obdania.genebook;

/**
 * Static constants for referencing raw resources.
 */
public final class RawRes {
}
