// The views of layout activity_hodetask_list that the Kotlin Android Extensions plugin would
// have generated as synthetic properties; each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_hodetask_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.open.face2facestudent.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
