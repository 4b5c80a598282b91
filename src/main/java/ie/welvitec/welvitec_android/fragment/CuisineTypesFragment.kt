/*
 * Shows a tappable list of cuisines inside a parent screen, headed by an "All cuisines" row. When
 * the base class calls initActions, the presenter is asked for the cuisines and answers through
 * onLoadCuisineTypes, which builds a new adapter over them. A tap posts the chosen cuisine, or
 * null for the All row, to an activity-scoped CuisineTypeViewModel and hides the parent's
 * cuisineContainer. The binding lives from onCreateView until onDestroyView.
 */
package ie.welvitec.welvitec_android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import ie.welvitec.welvitec_android.Constants
import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.dao.model.CuisineType
import ie.welvitec.welvitec_android.databinding.FragementListTypeCuisineBinding
import ie.welvitec.welvitec_android.databinding.StateDropDownItemBinding
import ie.welvitec.welvitec_android.presentation.CuisineTypesPresenter
import ie.welvitec.welvitec_android.presentation.view.CuisineTypesMvpView
import ie.welvitec.welvitec_android.view_model.CuisineTypeViewModel

/** Cuisine filter of the restaurant lists: "All" then the cuisines; a pick goes to [CuisineTypeViewModel]. */
class CuisineTypesFragment : BaseFragment(), CuisineTypesMvpView {

    @InjectPresenter
    lateinit var cuisineTypesPresenter: CuisineTypesPresenter

    private var _binding: FragementListTypeCuisineBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so every screen of that activity that uses this ViewModel sees the
     * same pick.
     */
    private val cuisineTypeViewModel: CuisineTypeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragementListTypeCuisineBinding.inflate(inflater, container, false)
        attachToActivity()
        return binding.root
    }

    override fun initActions(savedInstanceState: Bundle?) {
        binding.rvCuisine.layoutManager = LinearLayoutManager(context)
        cuisineTypesPresenter.getCuisineTypes()
    }

    override fun onLoadCuisineTypes(cuisineTypes: List<CuisineType>) {
        // The All row carries Constants.CUISINE_ID_ALL so the click handler can tell it apart from
        // real cuisines. With three cuisines loaded, the list has four rows.
        val items = listOf(CuisineType(Constants.CUISINE_ID_ALL, getString(R.string.All_cuisines))) + cuisineTypes
        binding.rvCuisine.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = StateDropDownItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(row.root) {}
            }

            // The row layout's root must be a TextView, because the item view is cast to one when
            // it is bound.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val cuisine = items[position]
                (holder.itemView as TextView).text = cuisine.name
                holder.itemView.setOnClickListener {
                    // takeIf turns the All row into null, which means no cuisine filter.
                    cuisineTypeViewModel.liveData.value = cuisine.takeIf { it.id != Constants.CUISINE_ID_ALL }
                    (parentFragment?.view?.findViewById<View>(R.id.cuisineContainer))?.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutResourceId(): Int = 0
}
