/*
 * Fills a home screen of ten category tiles from the home category list that DashboardViewModel
 * provides. When the view is created, the fragment collects each tile's image, title and "new"
 * badge views into parallel lists indexed 0 to 9, asks for the categories, and observes the
 * response. Each response replaces the local list, sorts it by listRank and writes the matching
 * entry into each tile. Tapping tile n opens CategoryListActivity for the category at position n.
 * If that category was flagged new, the flag is cleared and the list is requested again.
 */
package com.soltetor.ui.dashboard.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.HomeFragmentBinding
import com.soltetor.ui.base.BaseFragment
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.DashboardViewModel

class HomeFragment : BaseFragment() {

    /**
     * viewModels() scopes this view model to the fragment, so it is not the activity's instance.
     */
    private val viewModel: DashboardViewModel by viewModels()
    private lateinit var binding: HomeFragmentBinding
    /**
     * Assigned in onAttach by casting the context, so attaching to any other host throws
     * ClassCastException.
     */
    private lateinit var act: DashboardActivity
    /**
     * Sorted by listRank, and its index is the tile index used by setData and moveToCategoryList.
     */
    private var arrHomeCategory: ArrayList<DBPdfDataObject> = ArrayList()
    private var arrImages: ArrayList<AppCompatImageView> = ArrayList()
    private var arrImagesResources: ArrayList<Int> = ArrayList()
    private var arrTextViews: ArrayList<AppCompatTextView> = ArrayList()
    private var arrTextViewsNew: ArrayList<AppCompatTextView> = ArrayList()

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        act = context as DashboardActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)

        // Binding must be inflated first, and init must run before setObserver because the
        // observer writes into the view lists that init fills.
        init()
        setClickListener()
        setObserver()

        return binding.root
    }

    /**
     * The four lists are parallel, so entry i of each belongs to tile i and they must keep the
     * same order.
     */
    private fun init() {
        arrImagesResources = arrayListOf(
            R.drawable.item_one,
            R.drawable.item_two,
            R.drawable.item_three,
            R.drawable.item_four,
            R.drawable.item_five,
            R.drawable.item_six,
            R.drawable.item_seven,
            R.drawable.item_eight,
            R.drawable.item_nine,
            R.drawable.item_ten
        )
        arrImages = arrayListOf(
            binding.imgHomeOne,
            binding.imgHomeTwo,
            binding.imgHomeThree,
            binding.imgHomeFour,
            binding.imgHomeFive,
            binding.imgHomeSix,
            binding.imgHomeSeven,
            binding.imgHomeEight,
            binding.imgHomeNine,
            binding.imgHomeTen
        )
        arrTextViews = arrayListOf(
            binding.txtHomeOne,
            binding.txtHomeTwo,
            binding.txtHomeThree,
            binding.txtHomeFour,
            binding.txtHomeFive,
            binding.txtHomeSix,
            binding.txtHomeSeven,
            binding.txtHomeEight,
            binding.txtHomeNine,
            binding.txtHomeTen
        )
        arrTextViewsNew = arrayListOf(
            binding.txtHomeOneNew,
            binding.txtHomeTwoNew,
            binding.txtHomeThreeNew,
            binding.txtHomeFourNew,
            binding.txtHomeFiveNew,
            binding.txtHomeSixNew,
            binding.txtHomeSevenNew,
            binding.txtHomeEightNew,
            binding.txtHomeNineNew,
            binding.txtHomeTenNew
        )

        viewModel.getHomeCategory()
    }

    private fun setObserver() {
        viewModel.categoryResponse.observe(viewLifecycleOwner) {
            // Cleared on every emission so a null or empty response leaves no stale categories,
            // which also makes taps do nothing.
            arrHomeCategory.clear()
            if (!it.isNullOrEmpty()) {
                arrHomeCategory.addAll(it)
                // Sorting is ascending and stable, so ranks 3, 1, 2 become 1, 2, 3 and the rank-1
                // category lands on the first tile.
                if (arrHomeCategory.size > 1) {
                    arrHomeCategory.sortBy { pdfListObject -> pdfListObject.listRank }
                }
            }
            setData()
        }
    }

    /**
     * Category i goes to tile i, so with fewer than ten categories the remaining tiles keep
     * whatever they last showed.
     */
    private fun setData() {
        if (arrHomeCategory.isNotEmpty()) {
            for ((index, category) in arrHomeCategory.withIndex()) {
                // Only newTitle equal to 1 shows the badge, and any other value hides it.
                arrTextViewsNew[index].visibility = if (category.newTitle == 1) View.VISIBLE else View.GONE
                arrTextViews[index].text = DBValueManager.getTitle(act, appData, category)
                arrImages[index].setImageResource(arrImagesResources[index])
            }
        }
    }

    private fun setClickListener() {
        // Card n passes index n minus one, matching positions in the sorted arrHomeCategory.
        binding.cvHomeOne.setOnClickListener { moveToCategoryList(0) }

        binding.cvHomeTwo.setOnClickListener { moveToCategoryList(1) }

        binding.cvHomeThree.setOnClickListener { moveToCategoryList(2) }

        binding.cvHomeFour.setOnClickListener { moveToCategoryList(3) }

        binding.cvHomeFive.setOnClickListener { moveToCategoryList(4) }

        binding.cvHomeSix.setOnClickListener { moveToCategoryList(5) }

        binding.cvHomeSeven.setOnClickListener { moveToCategoryList(6) }

        binding.cvHomeEight.setOnClickListener { moveToCategoryList(7) }

        binding.cvHomeNine.setOnClickListener { moveToCategoryList(8) }

        binding.cvHomeTen.setOnClickListener { moveToCategoryList(9) }
    }

    private fun moveToCategoryList(nPos: Int) {
        // Taps are ignored while DashboardActivity.isThemeChanging is set.
        if (DashboardActivity.isThemeChanging) return
        if (nPos < arrHomeCategory.size) {
            // The chosen category is also kept in the shared static DashboardActivity.objCategory.
            DashboardActivity.objCategory = arrHomeCategory[nPos]
            DashboardActivity.objCategory?.let { category ->
                // Opening a category clears its "new" marker
                if (category.newTitle == 1) {
                    // The flag is cleared by titleId and the list is reloaded, so the observer
                    // runs setData again and hides the badge.
                    DashboardActivity.objCategory?.let { objCategory ->
                        viewModel.updateIsNewTitleFlagToFalse(arrayListOf(objCategory.titleId))
                        viewModel.getHomeCategory()
                    }
                }
            }
            val intent = Intent(act, CategoryListActivity::class.java)
            // The same category travels to CategoryListActivity under the "object" key, which
            // requires DBPdfDataObject to be Parcelable or Serializable.
            intent.putExtra("object", arrHomeCategory[nPos])
            startActivity(intent)
        }
    }
}
