// The views of layout activity_look_myinformation that the Kotlin Android Extensions plugin would
// have generated as synthetic properties; each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_look_myinformation

import android.app.Activity
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.R

/**
 * Each property runs findViewById on every access without caching. It throws if the activity's
 * current layout has no view with that id.
 */
val Activity.toggle_iv: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.toggle_iv)!!
/**
 * Code that reads one of these several times repeats the view-tree search each time, so keep the
 * result in a local.
 */
val Activity.tv_look_myinformation_name: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_name)!!
val Activity.tv_look_myinformation_acc: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_acc)!!
val Activity.tv_look_myinformation_mobile_phone: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_mobile_phone)!!
val Activity.tv_look_myinformation_id: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_id)!!
/**
 * Requesting the wrong view type for an id fails with ClassCastException at the access.
 */
val Activity.tv_look_myinformation_nation: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_nation)!!
val Activity.tv_look_myinformation_location: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_location)!!
val Activity.tv_look_myinformation_company: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_company)!!
val Activity.tv_look_myinformation_title: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_title)!!
val Activity.tv_look_myinformation_school: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_school)!!
val Activity.tv_look_myinformation_major: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_major)!!
val Activity.tv_look_myinformation_education: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_education)!!
/**
 * The ids resolve against com.open.face2facecommon.R, so renaming one in the layout breaks
 * compilation here.
 */
val Activity.tv_look_myinformation_output: TextView get() = findViewById<TextView>(R.id.tv_look_myinformation_output)!!
