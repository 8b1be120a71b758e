/*
 * Screen that takes its camera behaviour from its base activity and only supplies its own layout.
 */
package za.co.immedia.alchemy.ui

import android.os.Bundle
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.components.BaseCameraActivity

class CamRecorderActivity : BaseCameraActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cam_recorder)
    }
}
