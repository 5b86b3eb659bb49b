/*
 * Static helpers used across the app: they build ad requests and adaptive banner sizes, set up
 * Google API client HTTP requests with package and signing-certificate headers, read the app
 * version, check connectivity, log analytics events, format dates and numbers, and launch share or
 * view intents. Both fields live in the companion object, so the ad counter is one process-wide
 * value shared by every caller of getAdCount and setAdCount. On the HTTP path,
 * createRequestInitializer hands each request to configureRequest, which calls
 * getSigningCertificateHashes, which in turn calls toHexString.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import br.com.zenviza.monitoramentodevideos.R
import com.afollestad.materialdialogs.MaterialDialog
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.api.client.http.HttpRequest
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.api.client.http.HttpRequestInitializer
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The class is abstract and holds only a companion object, so it is not instantiated directly and
 * its helpers are called as AppUtils.name.
 */
abstract class AppUtils {

    companion object {
        /**
         * Starts at 0 in each process and is read and written only through getAdCount and
         * setAdCount.
         */
        private var adCount: Int = 0
        private var enabled = true

        /**
         * Writes two uppercase hex characters per byte, high nibble first, so the output is twice
         * as long as the input.
         */
        private fun toHexString(byteArray: ByteArray): String {
            val hexChars = "0123456789ABCDEF".toCharArray()
            val result = CharArray(byteArray.size * 2)
            var v: Int
            for (index in byteArray.indices) {
                // Masking with 0xFF undoes sign extension: byte -1 becomes 255 instead of -1,
                // which keeps both nibble indices within 0..15.
                v = byteArray[index].toInt() and 0xFF
                // The ushr 4 shift takes the high nibble and the 0x0F mask takes the low one, so
                // 0xA3 gives "A3" and 255 gives "FF".
                result[index * 2] = hexChars[v ushr 4]
                result[index * 2 + 1] = hexChars[v and 0x0F]
            }
            return String(result)
        }

        /**
         * Retorna os hashes SHA1, codificados em hexadecimal, dos certificados de assinatura
         * do APK instalado, ou uma lista vazia em caso de erro.
         */
        private fun getSigningCertificateHashes(context: Context): List<String> {
            val packageName = context.getPackageName()
            val signatures: ArrayList<String>
            try {
                // Este bloco inclui uma lista de certificados para todas as chaves de assinatura
                // com as quais o APK está assinado.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    val signingInfo = packageInfo.signingInfo
                    // With several signers only the current signers are hashed; with a single
                    // signer the whole rotation history is hashed, so older certificates are
                    // included as well.
                    if (signingInfo.hasMultipleSigners()) {
                        val hashes = signingInfo.apkContentsSigners
                        signatures = ArrayList(hashes.size)
                        for (signature in hashes) {
                            // A new digest is created for each certificate; the "SHA" algorithm is
                            // SHA-1, so each hash is 20 bytes and its hex string is 40 characters.
                            val digest = MessageDigest.getInstance("SHA")
                            digest.update(signature.toByteArray())
                            val certificateSHA1Hash = digest.digest()
                            signatures.add(toHexString(certificateSHA1Hash))
                        }
                    } else {
                        val hashes = signingInfo.signingCertificateHistory
                        signatures = ArrayList(hashes.size)
                        for (signature in hashes) {
                            val digest = MessageDigest.getInstance("SHA")
                            digest.update(signature.toByteArray())
                            val certificateSHA1Hash = digest.digest()
                            signatures.add(toHexString(certificateSHA1Hash))
                        }
                    }
                } else {
                    val packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    val hashes = packageInfo.signatures
                    signatures = ArrayList(hashes.size)
                    for (signature in hashes) {
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(signature.toByteArray())
                        val certificateSHA1Hash = digest.digest()
                        signatures.add(toHexString(certificateSHA1Hash))
                    }
                }
                return signatures
            } catch (e: Exception) {
                // Any exception, including a package lookup failure, makes the result an empty
                // list.
                return emptyList()
            }
        }

        /**
         * Configura os tempos limite e os cabeçalhos de identificação do app de um [HttpRequest].
         */
        private fun configureRequest(context: Context, request: HttpRequest) {
            // Both timeouts are given in milliseconds, so 30000 means 30 seconds for connecting
            // and 30 seconds for reading.
            val connectTimeout = 30000 // 30 seconds
            request.setConnectTimeout(connectTimeout)
            val readTimeout = 30000 // 30 seconds
            request.setReadTimeout(readTimeout)
            val headers = request.getHeaders()
            headers["X-Android-Package"] = context.getPackageName()
            // The header value is the list of hex hashes, or an empty list when the lookup failed.
            headers["X-Android-Cert"] = getSigningCertificateHashes(context)
        }

        /**
         * Builds an AdMob request whose extras bundle tells the AppLovin mediation adapter to mute
         * ad audio.
         */
        fun createAdapterConfig(): AdRequest {

            val extras = AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

            return AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
                .build()
        }

        fun getAppVersionName(context: Context): String {
            val pInfo: PackageInfo
            // Stays the empty string when the lookup throws NameNotFoundException, so callers
            // always get a string.
            var version = ""
            try {
                pInfo = context.getPackageManager()
                    .getPackageInfo(context.packageName, 0)
                version = pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return version
        }

        fun openUrl(url: String, context: Context) {
            // Fires an ACTION_VIEW intent on the given context; if no app can handle the URI,
            // startActivity throws ActivityNotFoundException to the caller.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        fun isNetworkConnected(context: Context): Boolean {
            val cm =
                context.getSystemService(Activity.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            // Returns false both when there is no active network and when the active one is not
            // connected.
            return activeNetwork != null && activeNetwork.isConnected
        }

        fun logEvent(id: String, title: String, event: String) {
            // Sends a custom Answers event named by event, with id stored under the "ID" attribute
            // and title under "Nome".
            Answers.getInstance()
                .logCustom(
                    CustomEvent(event)
                        .putCustomAttribute("ID", id)
                        .putCustomAttribute("Nome", title)
                )
        }

        fun showLoadingDialog(context: Context): MaterialDialog {
            // Shows an indeterminate progress dialog at once and returns it, so the caller is
            // responsible for dismissing it.
            return MaterialDialog.Builder(context)
                .content(R.string.dialog_loading)
                .progress(true, 0)
                .show()
        }

        fun createRequestInitializer(context: Context): HttpRequestInitializer {
            // Every request built with this initializer gets the timeouts and identity headers,
            // and the certificate hashes are computed again for each request.
            return HttpRequestInitializer { request -> configureRequest(context, request) }
        }

        fun formatDate(time: Long, format: String): String {
            val d = Date(time)
            // A new formatter is built on every call, using the device's default locale and time
            // zone.
            val sdf = SimpleDateFormat(format)
            return sdf.format(d)
        }

        /** Largura da tela em pixels dividida (inteira) por 10. */
        fun getTickerTextSize(context: Context): Float {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Integer division drops the remainder before conversion, so a width of 1080 or 1085
            // pixels gives 108.0.
            val width = (size.x / 10).toFloat()
            return width
        }

        /** Formats the number using '.' as the grouping separator. */
        fun formatNumber(value: Long): String {
            // Starts from the US format, which groups by thousands, and replaces only the grouping
            // separator, so 1234567 becomes "1.234.567".
            val decimalFormat =
                NumberFormat.getInstance(Locale.US) as DecimalFormat
            val decimalFormatSymbols = decimalFormat.decimalFormatSymbols
            decimalFormatSymbols.groupingSeparator = '.'
            decimalFormat.decimalFormatSymbols = decimalFormatSymbols
            return decimalFormat.format(value)
        }

        fun getAdSize(
            adContainerView: FrameLayout,
            windowManager: WindowManager,
            activity: Activity
        ): AdSize {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            // Dividing by the density converts pixels to dp, so 1080 px at density 2.75 gives
            // 392 dp.
            val density = outMetrics.density
            // The container's laid-out width in pixels is preferred over the screen width.
            var adWidthPixels: Float = adContainerView.width.toFloat()
            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // The conversion to Int truncates toward zero, so 392.7 dp becomes 392.
            val adWidth = (adWidthPixels / density).toInt()
            // Returns an anchored adaptive banner size for that dp width in the current
            // orientation.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        fun getAdCount(): Int {
            return adCount
        }

        fun setAdCount(count: Int) {
            // Stores count exactly as given, replacing the shared counter for all callers.
            adCount = count
        }

        fun shareText(url: String, title: String, context: Context) {
            // The title goes into the subject and the url into the body of a plain-text share,
            // offered through a chooser titled with share_result.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, title)
            share.putExtra(Intent.EXTRA_TEXT, url)

            context.startActivity(
                Intent.createChooser(
                    share,
                    context.getString(R.string.share_result)
                )
            )
        }

        fun tintDrawable(drawable: Drawable, color: Int) {
            // MULTIPLY scales each pixel's channels by the color, so white areas take on the color
            // and black areas stay black.
            drawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY))
        }

    }
}
