package bindings

import androidx.recyclerview.widget.RecyclerView

/** The single list of an organization's page. */
class ListBinding(val recyclerView: RecyclerView)
