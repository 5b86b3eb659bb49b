package app.util

/**
 * Settings of the app. The YouTube Data API keys and the API root URL come from Java system
 * properties, so a run can point the app at another server: `youtube.apiKeys` (comma-separated,
 * tried in order when one runs out of quota) and `youtube.rootUrl`.
 */
object ApiKeys {

    val testDevice = "TEST-DEVICE-ID"

    val preferencesName = "widget_preferences"

    val widgetKeyPrefix = "widget_"

    val apiKeys: List<String>
        get() = System.getProperty("youtube.apiKeys", "").split(",").filter { it.isNotBlank() }

    val rootUrl: String
        get() = System.getProperty("youtube.rootUrl", "https://www.googleapis.com/")
}
