package es.telretor.myjobsitesupport.mylibrary.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment

import es.telretor.myjobsitesupport.mylibrary.R
import es.telretor.myjobsitesupport.mylibrary.fragments.ChatFragment
import es.telretor.myjobsitesupport.mylibrary.models.UserProfile

import java.util.Locale

import pub.devrel.easypermissions.EasyPermissions

object LibraryUtils {

    val RC_STORAGE = 1001 //request code for granting WRITE_EXTERNAL_STORAGE permission

    /**
     * Returns the index in languages_array whose entry matches the device language, ignoring case.
     * It falls back to 0: device "fr" with ["en", "es"] gives 0. The array must not be empty.
     */
    fun getPosOfDesiredLangFromSupportedLangs(context: Context): Int {

        // Get the device's language
        val deviceLang = context.resources.configuration.locale.language.lowercase(Locale.ENGLISH)

        // Get the list of supported languages (lowercased for comparison)
        val supportedLangs: List<String> = context.resources.getStringArray(R.array.languages_array).map { it.lowercase(Locale.ENGLISH) }

        // Find the supported language that matches the device's language
        var selectedLang: String = supportedLangs[0]
        val deviceLocale = Locale(deviceLang)

        for (lang in supportedLangs) {
            val supportedLocale = Locale(lang)

            if (supportedLocale == deviceLocale) {
                selectedLang = lang
                break
            }
        }

        // indexOf returns the first occurrence, so duplicate entries map to the earliest index.
        return supportedLangs.indexOf(selectedLang)
    }

    /**
     * Retrieves the shared file's [Uri] from the [Intent] and passes it to [ChatFragment].
     */
    fun handleShareIntent(intent: Intent, fragment: ChatFragment) {
        val action = intent.action
        val type = intent.type

        // Both branches need a MIME type. An intent without one, or with any other action, is
        // ignored.
        if (Intent.ACTION_SEND == action && type != null) {
            // The untyped getParcelableExtra is deprecated from API 33 but still works on every
            // level.
            @Suppress("DEPRECATION")
            val fileUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            fileUri?.let {
                fragment.addFile(it, type)
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
            @Suppress("DEPRECATION")
            val fileUris: ArrayList<Uri>? = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            fileUris?.let {
                for (fileUri in it) {
                    fragment.addFile(fileUri, type)
                }
            }
        }
    }

    /**
     * Returns [Intent] with which WelcomeActivity is launched in a new, cleared task.
     */
    @JvmStatic
    fun getWelcomeActivityIntent(context: Context): Intent {
        // The action is the package name plus ".WELCOME_ACTIVITY". The app's manifest must declare
        // a matching intent filter that includes CATEGORY_DEFAULT.
        return Intent(context.packageName + ".WELCOME_ACTIVITY").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // CLEAR_TASK only takes effect with NEW_TASK. Together they discard the existing task,
            // so Back cannot return to earlier screens.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    /**
     * Opens email app to compose an email
     */
    @JvmStatic
    fun composeEmail(context: Context, addresses: Array<String>, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // A bare "mailto:" URI limits the choice to email apps. Recipients and subject travel
            // as extras.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, addresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        // When no app resolves the intent, nothing happens, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Opens dialer app to dial number
     */
    @JvmStatic
    fun dialPhoneNumber(context: Context, phoneNumber: String) {
        // ACTION_DIAL only prefills the dialer and needs no call permission.
        val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phoneNumber") }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }

    }
    /**
     * Calls number directly
     */
    @JvmStatic
    fun callPhoneNumber(context: Context, phoneNumber: String) {
        // ACTION_CALL places the call immediately and needs the CALL_PHONE permission, otherwise
        // startActivity throws SecurityException.
        val intent = Intent(Intent.ACTION_CALL).apply { data = Uri.parse("tel:$phoneNumber") }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }

    }

    /**
     * Opens messaging app to send an SMS
     */
    @JvmStatic
    fun sendSMS(context: Context, number: String) {
        // "smsto:" with ACTION_SENDTO targets messaging apps with the recipient prefilled.
        val uri: Uri = Uri.parse("smsto:$number")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        // With no messaging app (a tablet, say), nothing happens.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Downloads a file from the specified URL and saves it to the device's downloads directory.
     *
     * @param activity The activity context used to request storage permission and access the system's download service.
     * @param filename The desired filename for the downloaded file.
     * @param serverPath The URL of the file to download.
     * @param mimeType The MIME type of the file.
     * @param isVisible Whether the download notification is shown.
     * @return The download ID, or -1 if, before API 33, the [Activity]'s permission are not granted.
     */
    @JvmStatic
    fun downloadFile(activity: Activity, filename: String, serverPath: String, mimeType: String?,
                     isVisible: Boolean = true): Long {
        // From API 33 on, the permission is never granted and DownloadManager needs none. Before
        // it, without the permission, a request is shown and -1 is returned. Nothing is queued, so
        // the caller must call again after the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadRequest = DownloadManager.Request(Uri.parse(serverPath))
                .setTitle(filename)
                .setDescription("Downloading $filename")
            mimeType?.let {
                downloadRequest.setMimeType(it)
            }
            // The download is listed in the system Downloads UI and indexed by the media scanner
            // once complete.
            downloadRequest.setVisibleInDownloadsUi(true)
            downloadRequest.allowScanningByMediaScanner()
            // False hides the notification entirely. True shows it while running and after
            // completion.
            if (isVisible) {
                downloadRequest
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            } else {
                downloadRequest
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            }
            downloadRequest
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            // The returned ID identifies the download for later queries or removal through
            // DownloadManager.
            return downloadManager.enqueue(downloadRequest)
        } else {
            EasyPermissions.requestPermissions(activity, "We need your permission", RC_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return -1
        }
    }

    /**
     * Helper function that checks if text can be found in a string.
     */
    private fun filterHelper(value: String?, text: String): Boolean {
        // Values for which UserProfile.isNA is true never match. Otherwise this is a substring
        // test in the default locale, and text is lowercased again, so callers need not pass it
        // lowercased.
        return if (UserProfile.isNA(value)) false else value!!.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))
    }

    /**
     * Filters contacts based on text and returns true if a contact is eligible to be shown in the filtered view
     */
    @JvmStatic
    fun filter(profile: UserProfile, text: String): Boolean {
        val textLower = text.lowercase(Locale.getDefault())
        if (filterHelper(profile.displayName, textLower)) {
            return true
        } else if (filterHelper(profile.emailHome, textLower)) {
            return true
        } else if (filterHelper(profile.phoneMobile, textLower)) {
            return true
        } else if (filterHelper(profile.phoneWorkFax, textLower)) {
            return true
        } else if (filterHelper(profile.profession, textLower)) {
            return true
        } else if (filterHelper(profile.normalizedPhoneMobile, textLower)) {
            return true
        } else if (filterHelper(profile.normalizedPhoneWorkFax, textLower)) {
            return true
        } else if (profile.isHomeowner && "home owner".contains(textLower)) {
            return true
        } else if (profile.isOwnerBuilder && "owner builder".contains(textLower)) {
            return true
        } else if (profile.isConstructionPro && "construction pro".contains(textLower)) {
            return true
        } else if (profile.isNonProfit && "non-profit".contains(textLower)) {
            return true
        } else return (profile.isCalWildfireProperty
                && "cal wildfire property".contains(textLower))
    }

    /**
     * Extracts Chat ID and [JobSite] ID from a deep link.
     *
     * @return A [Pair] where the first element is the Chat ID and the second is the [JobSite] ID (null if only Chat ID present).
     */
    fun getChatIdAndJobSiteIdFromDeepLink(deepLink: Uri): Pair<String, String?>? {
        // Only two or three segments are accepted, and the first is never read. "/c/abc" gives
        // (abc, null), "/c/j1/abc" gives (abc, j1), and any other count gives null.
        val pathSegments = deepLink.pathSegments
        var jobSiteId: String? = null
        var chatId: String? = null

        if (pathSegments.size == 2) {
            chatId = pathSegments[1]
            jobSiteId = null
        } else if (pathSegments.size == 3) {
            jobSiteId = pathSegments[1]
            chatId = pathSegments[2]
        }
        if (chatId != null) return Pair(chatId, jobSiteId)

        return null
    }

}
