// The views of layout activity_upload_picture that the Kotlin Android Extensions plugin would
// have generated as synthetic properties; each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_upload_picture

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facestudent.R

val Activity.picture: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.picture)!!
val Activity.pictureColse: ImageView get() = findViewById<ImageView>(R.id.pictureColse)!!
val Activity.pictureChange: TextView get() = findViewById<TextView>(R.id.pictureChange)!!
