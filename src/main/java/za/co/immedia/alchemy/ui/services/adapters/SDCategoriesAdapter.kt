/*
 * Shows service directory categories in a RecyclerView and filters them by name.
 * addServiceDirectoryCategories makes the full list and the shown list the same instance. The
 * filter builds a new shown list from the full one, and binding, counting and clicks all read the
 * shown list by position. Each view holder reports a click with the position it was bound to, and
 * the adapter turns that position into the category id and name for the listener.
 */
package za.co.immedia.alchemy.ui.services.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import za.co.immedia.alchemy.databinding.ItemServiceDirCategoryBinding
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory
import za.co.immedia.alchemy.ui.services.viewholders.CategoryViewHolder
import za.co.immedia.alchemy.utils.ImageLoader

class SDCategoriesAdapter @Inject constructor(
    private val imageLoader: ImageLoader,
    private val sdCategoriesAdapterListener: SDCategoriesAdapterListener
) :
    RecyclerView.Adapter<CategoryViewHolder>(), CategoryViewHolder.ButtonClickListener,
    Filterable {
    /**
     * Full set of categories; the filter always searches this list, never the shown one.
     */
    private var serviceDirectoryCategoryList: ArrayList<ServiceDirectoryCategory> = ArrayList()
    /**
     * Rows currently shown; each position the view holders report indexes into this list.
     */
    private var serviceDirectoryCategoryListFiltered: ArrayList<ServiceDirectoryCategory> =
        ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemServiceDirCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding, imageLoader, this)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category: ServiceDirectoryCategory = serviceDirectoryCategoryListFiltered[position]
        holder.setCategoryIcon(category.iconUrl)
        holder.setCategoryTitle(category.name)
        // Stored so a later click can be matched to this row of the shown list.
        holder.setPosition(position)
    }

    override fun getItemCount(): Int {
        return serviceDirectoryCategoryListFiltered.size
    }

    fun addServiceDirectoryCategories(serviceDirectoryCategories: ArrayList<ServiceDirectoryCategory>) {
        // Both fields point at the caller's list, so until a filter runs, the shown rows are that
        // exact list.
        serviceDirectoryCategoryList = serviceDirectoryCategories
        serviceDirectoryCategoryListFiltered = serviceDirectoryCategories
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter? {
        return object : Filter() {
            protected override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val charString = charSequence.toString()
                // An empty query restores the full list itself rather than a copy.
                val filteredList = if (charString.isEmpty()) {
                    serviceDirectoryCategoryList
                } else {
                    val list: MutableList<ServiceDirectoryCategory> =
                        java.util.ArrayList<ServiceDirectoryCategory>()
                    for (category in serviceDirectoryCategoryList) {
                        // Matching ignores case and finds the query anywhere in the name: "plu"
                        // matches "Plumbing". Every category must have a name, because the !!
                        // throws on null.
                        if (category.name!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            list.add(category)
                        }
                    }
                    list
                }

                val filterResults = FilterResults()
                filterResults.count = filteredList.size
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Both branches above produce an ArrayList, so this cast holds for results from
                // this filter.
                serviceDirectoryCategoryListFiltered =
                    filterResults.values as ArrayList<ServiceDirectoryCategory>
                notifyDataSetChanged()
            }
        }
    }

    override fun onClickCategory(position: Int) {
        // The position indexes the shown list, so a click on a filtered row resolves to that row's
        // category. The id and name must be non-null here.
        val categoryId: String = serviceDirectoryCategoryListFiltered[position].id!!
        val categoryName: String = serviceDirectoryCategoryListFiltered[position].name!!
        sdCategoriesAdapterListener.onClickCategory(categoryId, categoryName)
    }
}
