package io.selvimex.android.mivavan.composer.fill

/**
 * A custom placement of the video in the output frame; setting one makes the composer use
 * ScaleMode.CUSTOM.
 */
class FillModeCustomItem
