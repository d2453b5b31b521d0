/*
 * Serves help-center data to the domain layer. Most calls pass straight through to ApiClient,
 * while the Beacon config and the agent avatars are cached in BeaconDatastore and refetched only
 * when they are missing, invalid or past a refresh window. The two refresh timestamps live only in
 * this instance, so a newly built repository treats both caches as stale. Every config read ends
 * by pushing the stored config's color and labels into BeaconColors and StringResolver.
 */
package beacon.repository

import beacon.api.ApiClient
import beacon.datastore.BeaconDatastore
import beacon.domain.BeaconRepository
import beacon.domain.LoadMode
import beacon.ui.BeaconColors
import beacon.ui.StringResolver
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.internal.core.model.ArticleSearchResponseApi
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.util.DeviceTime
import com.melvinia.beacon.internal.domain.model.ArticleFeedbackBodyApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.presentation.extensions.parseColor
import xr.g_2

internal class BeaconInternalRepository(
  private val apiClient: ApiClient,
  private val datastore: BeaconDatastore,
  private val beaconColors: BeaconColors,
  private val stringResolver: StringResolver,
  private val deviceTime: DeviceTime
) : BeaconRepository {

  /**
   * Set only by cacheConfig; null means no fetch has happened in this instance, which
   * isRefreshStale counts as stale.
   */
  private var configRefreshTime: g_2? = null
  private var agentRefreshTime: g_2? = null

  /**
   * REMOTE_ONLY always fetches, DEFAULT fetches only when isConfigStale says so, and CACHE never
   * fetches. The result is read back from the datastore rather than taken from the fetched object,
   * so all three modes return what is stored and apply it to the UI.
   */
  override suspend fun getConfig(loadMode: LoadMode): BeaconConfigApi {
    when (loadMode) {
      LoadMode.REMOTE_ONLY -> cacheConfig(apiClient.getConfig())
      LoadMode.DEFAULT -> if (isConfigStale()) cacheConfig(apiClient.getConfig())
      LoadMode.CACHE -> Unit
    }
    return datastore.getConfig().apply {
      applyConfig(this)
    }
  }

  override suspend fun getArticles(): List<ArticleApi> {
    return apiClient.getArticles()
  }

  override suspend fun getArticleDetails(articleId: String): ArticleDetailsApi {
    return apiClient.getArticleDetails(articleId)
  }

  override suspend fun getAgentAvatars(): List<BeaconAgent> {
    // Refetches when nothing is stored or the timestamp is past a window of 180, against 60 for
    // the config. An empty server response leaves the store empty, so the next call fetches again.
    return if (datastore.getAgents().isEmpty() || isRefreshStale(agentRefreshTime, 180)) {
      datastore.saveAgents(apiClient.getAgentAvatars())
      agentRefreshTime = deviceTime.getNow()
      datastore.getAgents()
    } else {
      datastore.getAgents()
    }
  }

  override suspend fun getConversations(page: Int): BeaconConversationsApi {
    return apiClient.getConversations(page)
  }

  override suspend fun getCustomFields(): List<CustomField> {
    // Custom fields are fetched only when the stored settings enable them; otherwise no network
    // call is made.
    return when (datastore.getSettings().customFieldsEnabled) {
      true -> apiClient.getCustomFields()
      false -> emptyList()
    }
  }

  override suspend fun submitArticleFeedback(
    articleId: String,
    rating: ArticleFeedbackBodyApi
  ) {
    apiClient.submitArticleFeedback(articleId, rating)
  }

  override suspend fun searchArticles(
    query: String,
    page: Int
  ): ArticleSearchResponseApi {
    return apiClient.searchArticles(query, page)
  }

  override suspend fun getConversationThreads(
    id: String,
    page: Int
  ): ConversationThreadsApi {
    return apiClient.getConversationThreads(
      conversationId = id,
      page = page
    )
  }

  override suspend fun getUnreadCount(): Int {
    return apiClient.getUnreadCount()
  }

  override suspend fun markThreadAsRead(
    conversationId: String,
    threadId: String
  ) {
    apiClient.markThreadAsRead(
      conversationId = conversationId,
      threadId = threadId
    )
  }

  override suspend fun getConversation(id: String): ConversationApi {
    return apiClient.getConversation(
      conversationId = id
    )
  }

  /**
   * Saves first and then stamps the time, so the timestamp moves forward only if saveConfig
   * returns without throwing.
   */
  private fun cacheConfig(beaconConfig: BeaconConfigApi) {
    datastore.saveConfig(beaconConfig)
    configRefreshTime = deviceTime.getNow()
  }

  private fun isConfigStale(): Boolean {
    // An invalid stored config forces a refetch, however recent the last fetch was.
    return !datastore.getConfig().isValid() || isRefreshStale(configRefreshTime, 60)
  }

  // Stale when never refreshed or the last refresh is older than the allowed cache duration
  private fun isRefreshStale(
    lastRefreshTime: g_2?,
    maxDurationOfCache: Long
  ): Boolean {
    return lastRefreshTime == null || deviceTime.getNow().X(maxDurationOfCache).t(lastRefreshTime)
  }

  private fun applyConfig(beaconConfig: BeaconConfigApi) {
    // An invalid config leaves the current colors and labels untouched.
    if (!beaconConfig.isValid()) {
      return
    }

    beaconColors.updateColor(beaconConfig.display.color.parseColor())
    stringResolver.updateLabels(beaconConfig.labels)
  }

  companion object
}
