// The views of layout activity_output_my_information that the Kotlin Android Extensions plugin
// would have generated as synthetic properties; each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_output_my_information

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.open.face2facecommon.R

val Activity.tv_next: TextView get() = findViewById<TextView>(R.id.tv_next)!!
val Activity.cet_output_myinformation: EditText get() = findViewById<EditText>(R.id.cet_output_myinformation)!!
val Activity.tv_output_myinformation: TextView get() = findViewById<TextView>(R.id.tv_output_myinformation)!!
val Activity.tv_output_myinformation_hint: TextView get() = findViewById<TextView>(R.id.tv_output_myinformation_hint)!!
val Activity.tv_output_myinformation_email: TextView get() = findViewById<TextView>(R.id.tv_output_myinformation_email)!!
val Activity.tv_output_myinformation_retry: TextView get() = findViewById<TextView>(R.id.tv_output_myinformation_retry)!!
val Activity.iv_output_myinformation_icon: ImageView get() = findViewById<ImageView>(R.id.iv_output_myinformation_icon)!!
val Activity.title_left_layout: View get() = findViewById<View>(R.id.title_left_layout)!!
val Activity.vline: View get() = findViewById<View>(R.id.vline)!!
