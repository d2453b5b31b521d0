package rotation

enum class Rotation(val degrees: Int) {
    NORMAL(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    companion object {
        /**
         * Degrees are taken modulo 360, so 450 gives ROTATION_90; anything that is not a quarter
         * turn gives NORMAL.
         */
        fun fromDegrees(degrees: Int): Rotation {
            val normalized = ((degrees % 360) + 360) % 360
            return values().firstOrNull { it.degrees == normalized } ?: NORMAL
        }
    }
}
