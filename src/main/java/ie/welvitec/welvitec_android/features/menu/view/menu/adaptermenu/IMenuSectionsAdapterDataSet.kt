/*
 * Lets a menu list adapter read rows by position, while the data set pushes change, insert and
 * remove notices back through the Observer given to setObserver. Indexes in those notices match
 * getItem positions.
 */
package ie.welvitec.welvitec_android.features.menu.view.menu.adaptermenu

import ie.welvitec.welvitec_android.features.menu.view.menu.data.ListItem

interface IMenuSectionsAdapterDataSet {
    fun getItem(position: Int): Any
    fun getItemCount(): Int
    fun setObserver(observer: Observer)
    val itemsList: List<ListItem>

    interface Observer {
        fun onDatasetChanged()
        fun onItemChanged(index: Int)
        fun onItemsInserted(startIndex: Int, itemCount: Int)
        fun onItemsRemoved(startIndex: Int, itemCount: Int)
    }
}
