/*
 * Activity base that fetches an AppViewModel scoped to itself during creation.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.settings.AppViewModel
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("Registered")
open class ModelActivity : AppCompatActivity() {

    lateinit var appModel: AppViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appModel is unset before this runs; the provider returns the same instance across
        // configuration changes.
        appModel = ViewModelProvider(this).get(AppViewModel::class.java)
    }

}
