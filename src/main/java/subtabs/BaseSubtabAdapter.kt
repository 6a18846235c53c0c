/*
 * A RecyclerView adapter for a pager, where each page is a full-size centred TextView showing its
 * page's name. selectPage records the selection and can be overridden. onPageSelected forwards to
 * selectPage, so overrides also see selections that come from the pager. release is an empty hook
 * for subclasses.
 */
package subtabs

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanmetra.thechurchapp.handlers.subtabs.SubtabsFragment

/**
 * A page is identified only by its name.
 */
class SubtabPage(val name: String)

/**
 * The pager's adapter: one page per entry of pages, each showing its name, and the page selected
 * last.
 */
open class BaseSubtabAdapter(protected val hostFragment: SubtabsFragment) : RecyclerView.Adapter<BaseSubtabAdapter.PageHolder>()
{
    // Setting pages refreshes the pager, and through it the tabs.
    var pages: List<SubtabPage>? = null
        set(value)
        {
            field = value
            // Every page is rebound; setting null leaves a count of zero.
            notifyDataSetChanged()
        }

    /**
     * Starts at 0 and is not checked against the number of pages.
     */
    var selectedPosition = 0
        private set

    open fun selectPage(position: Int)
    {
        selectedPosition = position
    }

    fun onPageSelected(position: Int)
    {
        // Goes through the open selectPage, so a subclass's override runs here too.
        selectPage(position)
    }

    open fun release()
    {
    }

    /**
     * Zero while pages is null.
     */
    override fun getItemCount(): Int = pages?.size ?: 0

    // ViewPager2 wants pages that fill it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder
    {
        val text = TextView(parent.context)
        // Full width and height on the page view.
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        text.gravity = Gravity.CENTER
        return PageHolder(text)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int)
    {
        // Shows the name of the page at this position.
        holder.text.text = pages?.get(position)?.name
    }

    /**
     * Keeps the page's TextView typed for binding.
     */
    class PageHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
