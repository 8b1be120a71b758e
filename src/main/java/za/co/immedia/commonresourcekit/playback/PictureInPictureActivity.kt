package za.co.immedia.commonresourcekit.playback

import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in: the base of a playback screen that can shrink into picture-in-picture. Its own code is
 * not in the project; ExternalSyntheticApiModelOutline0 only calls the framework's
 * enterPictureInPictureMode() on it.
 */
abstract class PictureInPictureActivity : AppCompatActivity()
