package video.util

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.sample

object ProgressPoller {
    /**
     * The progress flow sampled every [periodMillis] ms, so Dart gets at most one update a period.
     */
    @OptIn(FlowPreview::class)
    fun poll(progress: Flow<Double>, periodMillis: Long): Flow<Double> = progress.sample(periodMillis)
}
