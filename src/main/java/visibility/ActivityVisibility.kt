/*
 * Decides per activity type whether to show, consulting DataStore only for SendMessageActivity;
 * refresh asks the given activity to redraw its UI and returns true unconditionally.
 */
package visibility

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity
import activity.AppActivity
import storage.DataStore

class ActivityVisibility(
    private val datastore: DataStore
) {

    fun shouldShow(currentActivity: AppActivity): Boolean {
        return when (currentActivity) {
            is SendMessageActivity -> {
                // Shows only while an unsent message or a draft exists; either flag alone is
                // enough.
                datastore.hasUnsentMessage() || datastore.hasDraft()
            }

            is HomeActivity -> false
            else -> true
        }
    }

    fun refresh(currentActivity: AppActivity): Boolean {
        currentActivity.refreshUi()
        return true
    }
}
