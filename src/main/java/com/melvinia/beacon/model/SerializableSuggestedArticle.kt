/*
 * Data holder for a suggested article's id, url and title, each optional and defaulting to null.
 */
package com.melvinia.beacon.model

import we.g_2

data class SerializableSuggestedArticle(
    @g_2(name = "id")
    val id: String? = null,
    @g_2(name = "url")
    val url: String? = null,
    @g_2(name = "title")
    val title:String? = null
)
