/*
 * Lists libraries by name, each row with buttons that open the library's license or website. Each
 * button sends a VIEW intent for the stored URI string to whatever app handles it, then logs the
 * library's name through frag's analytics. context is taken from the parent in onCreateViewHolder
 * and used by both click handlers.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExtLibCardBinding
import app.model2.Library
import app.settings.ExtLibFragment

class LibrariesAdapter(

    private val frag: ExtLibFragment,
    private val list: ArrayList<Library>

) : RecyclerView.Adapter<LibrariesAdapter.LibraryViewHolder>() {

    class LibraryViewHolder(binding: ExtLibCardBinding) : RecyclerView.ViewHolder(binding.root) {

        val libName: TextView = binding.libName
        val license: Button = binding.license
        val website: Button = binding.website

    }

    lateinit var context: Context

    /**
     * startActivity runs first. If it throws, for example ActivityNotFoundException when no app
     * can view the URI, the log call is skipped.
     */
    private fun onLicenseClick(obj: Library, view: View) {

        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(obj.license)))
        frag.analytics.logEvent("External Libs", "License: ${obj.name}")

    }

    private fun onWebsiteClick(obj: Library, view: View) {

        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(obj.website)))
        frag.analytics.logEvent("External Libs", "Website: ${obj.name}")

    }

    /**
     * Listeners are set again on each bind so that a recycled holder opens the current row's
     * library.
     */
    override fun onBindViewHolder(holder: LibraryViewHolder, i: Int) {

        val obj = list[i]
        holder.libName.text = obj.name

        holder.license.setOnClickListener {
            onLicenseClick(obj, it)
        }

        holder.website.setOnClickListener {
            onWebsiteClick(obj, it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LibraryViewHolder {

        context = parent.context
        val binding = ExtLibCardBinding.inflate(LayoutInflater.from(context), parent, false)

        return LibraryViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return list.size
    }
}
