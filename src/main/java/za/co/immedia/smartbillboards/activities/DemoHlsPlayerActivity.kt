/*
 * Creates an ExoPlayer in onCreate, binds it to the layout's player view, and gives it one media
 * source to play at once; onDestroy releases it. buildMediaSource chooses progressive, HLS or DASH
 * loading from the URI's last path segment. Every HTTP data source it builds sends one user agent
 * made from the app name, version, device brand and model, Android release and tenant id.
 * downloadM3U8File separately fetches a URL with OkHttp and streams the body to a local file. The
 * player field is created in onCreate and set to null after release, so later null-checked calls
 * skip it.
 */
package za.co.immedia.smartbillboards.activities

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashChunkSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.OkHttpClient
import okhttp3.Request

import za.co.immedia.commonresourcekit.R
import za.co.immedia.helperkit.model.SmartBillboardModel
import za.co.immedia.smartbillboards.databinding.ActivityDemoHlsPlayerBinding

class DemoHlsPlayerActivity : AppCompatActivity() {

   /**
    * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate.
    */
   private val binding by lazy { ActivityDemoHlsPlayerBinding.inflate(layoutInflater) }


    private var player: ExoPlayer? = null
    private var model: SmartBillboardModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnOnline.setOnClickListener {
        }

        binding.btnOffline.setOnClickListener {
        }

        // The player must exist before the source is added; prepare then playWhenReady starts
        // loading and playback without any further call.
        player = SimpleExoPlayer.Builder(this).build()
        binding.playerView.player = player

        val mediaSource = buildMediaSource(Uri.parse(""))
        player?.addMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }

    private fun buildMediaSource(uri: Uri):MediaSource {
        // Picks the media source type from the file name in the URI
        var requestedVersion = "?"
        // Falls back to "?" when the package lookup fails or has no version name, so the user
        // agent is always built.
        try {
            val pInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            requestedVersion = pInfo.versionName ?: requestedVersion
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val appName: String = resources.getString(R.string.app_name)
        // Yields e.g. "<app>/1.2; (<brand><model>; Android 13) <tenant>", with brand and model
        // joined with no separator.
        val userAgent = appName + "/" + requestedVersion + "; (" +
                android.os.Build.BRAND + android.os.Build.MODEL +
                "; Android " +
                Build.VERSION.RELEASE + ") " + resources.getString(R.string.tenant_id)

        // Matching uses contains, not the extension, so "clip.mp4" and "mp4-intro.ts" both go
        // progressive, "index.m3u8" goes HLS, and any segment matching none of the three,
        // including a missing one, falls through to DASH.
        if (uri.lastPathSegment.orEmpty().contains("mp3") || uri.lastPathSegment.orEmpty().contains("mp4")) {
            val dataSourceFactory: DataSource.Factory =
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)

            return ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.fromUri(uri)
                )

        }else if(uri.lastPathSegment.orEmpty().contains("m3u8")){
            val dataSourceFactory: DataSource.Factory =
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)

            return HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.fromUri(uri)
                )
        } else {
            // DASH takes two factories: one feeds the chunk source for media segments and the
            // other fetches the manifest, and both carry the same user agent.
            val dashChunkSourceFactory: DashChunkSource.Factory =
                DefaultDashChunkSource.Factory(
                    DefaultHttpDataSource.Factory()
                        .setUserAgent(userAgent)
                )
            val manifestDataSourceFactory: DataSource.Factory =
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)

            return DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory)
                .createMediaSource(
                    MediaItem.fromUri(uri)
                )
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }
    /**
     * Stops before releasing and clears the field afterwards, so onDestroy leaves no reference to
     * a released player.
     */
    private fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Runs the request synchronously and writes the body in 4096-byte chunks only when the status
     * is successful. Any IOException is swallowed, and a non-success response writes nothing.
     */
    private fun downloadM3U8File(url: String, destinationPath: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        try {
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val inputStream: InputStream? = response.body?.byteStream()
                val outputStream = FileOutputStream(destinationPath)
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
                outputStream.close()
                inputStream.close()
            }
        } catch (e: IOException) {
        }
    }




}
