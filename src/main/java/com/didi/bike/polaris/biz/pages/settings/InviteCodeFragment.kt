/*
 * Shows the user's invite code, an optional button for entering someone else's code, and a paged
 * list of invited users, all in one RecyclerView. A ConcatAdapter stacks three adapters in order:
 * the code card, the empty-state row, then the records. onViewCreated sets up the list, subscribes
 * three observers to the view model's results and starts the queries, and each response flows back
 * through an observer into its adapter. The paging fields page, loading and hasMore are shared by
 * the scroll listener, which asks for the next page, and the record observer, which updates them
 * as responses arrive.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentInviteCodeBinding
import com.didi.bike.polaris.biz.network.bean.QueryInviteCodeBindPreCheckResp
import com.didi.bike.polaris.biz.network.bean.QueryInviteCodeResp
import com.didi.bike.polaris.biz.network.bean.QueryInviteRecordResp
import com.didi.bike.polaris.biz.network.bean.ResourceState

class InviteCodeFragment : Fragment(R.layout.fragment_invite_code) {
    private lateinit var binding: FragmentInviteCodeBinding
    private val myInviteCodeAdapter = MyInviteCodeAdapter()
    private val inviteAdapter = InviteAdapter()
    private val emptyAdapter = InviteEmptyAdapter()
    /**
     * The order of the adapters here is the order on screen, so the code card stays at the top and
     * new pages are appended below the empty row.
     */
    private val concatAdapter = ConcatAdapter(
        myInviteCodeAdapter,
        emptyAdapter,
        inviteAdapter
    )
    /**
     * Record page number, starting at 1. It is raised by the scroll listener and lowered again
     * when that next page fails to load.
     */
    private var page = 1

    private var loading = false //是否正在加载更多
    /**
     * Starts false, so scrolling cannot request more pages until the first record response has set
     * it.
     */
    private var hasMore = false

    private val vm: InviteCodeViewModel by viewModels()
    /**
     * Holds every page loaded so far. It is a fragment field, so it outlives a recreated view,
     * which is why onViewCreated only loads page 1 when it is empty.
     */
    private val inviteUsers = arrayListOf<QueryInviteRecordResp.InviteUser>()

    private val inviteCodeObserver = object : Observer<ResourceState<QueryInviteCodeResp?>> {
        override fun onChanged(state: ResourceState<QueryInviteCodeResp?>) {
            if (state is ResourceState.Success) {
                // A success replaces the data on the code card. Error and Loading states are
                // ignored.
                myInviteCodeAdapter.setInviteCode(state.data!!)
            }
        }
    }

    private val bindPreCheckObserver =
        object : Observer<ResourceState<QueryInviteCodeBindPreCheckResp?>> {
            override fun onChanged(state: ResourceState<QueryInviteCodeBindPreCheckResp?>) {
                if (state is ResourceState.Success) {
                    // The fill-code button is shown only when the precheck reports isSuccess.
                    myInviteCodeAdapter.setShowInviteButton(state.data?.isSuccess!!)
                }
            }
        }

    private val inviteRecordObserver =
        object : Observer<ResourceState<QueryInviteRecordResp?>> {
            override fun onChanged(state: ResourceState<QueryInviteRecordResp?>) {
                if (state is ResourceState.Loading) {
                    loading = true
                } else if (state is ResourceState.Success) {
                    // Each page is appended rather than swapped in, and the adapter is given the
                    // same growing list.
                    inviteUsers.addAll(state.data?.inviteRecords!!)
                    inviteAdapter.setUsers(inviteUsers)

                    emptyAdapter.setInviteRecord(state.data!!)
                    // For example, with a server count of 25 and 10 users per page, pages 1 and 2
                    // leave 10 and 20 users, so hasMore stays true. Page 3 brings the total to 25,
                    // which stops further requests.
                    hasMore = inviteUsers.size < state.data!!.count
                    loading = false
                } else if (state is ResourceState.Error) {
                    // Steps page back so that the next scroll to the bottom asks for the same page
                    // again. Page 1 is never lowered.
                    if (page > 1) {
                        page -= 1
                    }
                    loading = false
                }

            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentInviteCodeBinding.bind(view)
        binding.recyclerView.adapter = concatAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (hasMore && !loading) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // This fires only when scrolling stops with the last row of the whole
                    // concatenated list visible. That count includes the code card and any empty
                    // row.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1
                    ) {
                        // The page is raised before the request is sent, and the Error branch of
                        // the record observer undoes it.
                        page += 1
                        vm.queryInviteRecords(page)
                    }
                }
            }
        })

        vm.inviteCodeResult.observeUnsticky(viewLifecycleOwner, inviteCodeObserver)
        vm.bindPreCheckResult.observeUnsticky(viewLifecycleOwner, bindPreCheckObserver)
        vm.inviteRecordResult.observeUnsticky(viewLifecycleOwner, inviteRecordObserver)

        // The code and the precheck are fetched again each time the view is created, but records
        // only when none are held.
        vm.queryInviteCode()
        vm.queryBindPreCheck()
        if (inviteUsers.isEmpty()) {
            vm.queryInviteRecords(page)
        }
    }

    override fun onDestroyView() {
        // The adapters are fragment fields and outlive the view, so the view's RecyclerView is
        // detached from them here.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
