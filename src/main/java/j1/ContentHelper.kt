package j1

/** What a read of content uris needs of the app. */
class ContentHelper(@JvmField val contentResolver: android.content.ContentResolver)
