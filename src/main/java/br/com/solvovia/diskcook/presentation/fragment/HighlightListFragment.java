/*
 * Shows a paged list of promotions in a RecyclerView with swipe-to-refresh. The hosting activity
 * is captured as a ToolbarActionListener when the fragment attaches, the views are bound and the
 * list is wired when the view is created, and loadPromos builds a PromoFilter from the current
 * order and address and sends it to the order service. The page counter and loading flags are
 * package-private fields, so the scroll listener and response handlers in this package can read
 * and change them.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.PromoAdapter;
import br.com.solvovia.diskcook.toolbar.ToolbarActionListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.menu.PromoItem;
import com.miretec.webservice.model.restaurant.PromoFilter;
import com.miretec.webservice.request.WebServiceRequest;

import java.util.ArrayList;
import java.util.List;

public class HighlightListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Log tag.
	 */
	private static final String logTag = HighlightListFragment.class.getSimpleName();
	/**
	 * Stays null if the activity does not implement ToolbarActionListener.
	 */
	private ToolbarActionListener listener;
	@Bind(R.id.promo_list_prime)
	protected RecyclerView mRecyclerPromoList;
	@Bind(R.id.promo_list_prime_refresh_layout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Package-private fields, so helper classes in this package can reach the adapter, handler and
	 * paging state.
	 */
	PromoAdapter adapter;
	Handler handler;
	Integer pageCount;
	boolean loading = false;
	/**
	 * Page sent with the next request; loadPromos resets it to 1 only when asked to reset.
	 */
	Integer page = 1;
	List<PromoItem> promoItems = new ArrayList<>();
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// If the cast fails, the error is logged and listener keeps its previous value.
			listener = (ToolbarActionListener) getActivity();
		} catch (ClassCastException ex) {
			Log.e(logTag, "Activity do not implement listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_promo_list_prime, container, false);
		// Binding has to come before setupRecycler, which uses both bound views.
		ButterKnife.bind(this, view);
		setupRecycler();
		return view;
	}

	public void setupRecycler() {
		// Handler on the main looper, for posting work to the UI thread.
		handler = new Handler(Looper.getMainLooper());
		mSwipeRefreshLayout.setOnRefreshListener(this);
		adapter = new PromoAdapter(new HighlightItemClickListener(this));
		LinearLayoutManager layout = new LinearLayoutManager(getActivity());
		mRecyclerPromoList.setLayoutManager(layout);
		mRecyclerPromoList.setAdapter(adapter);
		// The scroll listener gets the same layout manager instance that the list uses.
		mRecyclerPromoList.addOnScrollListener(new HighlightScrollListener(HighlightListFragment.this, layout));
	}
	/**
	 * When boasVindas is true the filter asks for BOASVINDAS promotions; otherwise the type is
	 * null. Only open restaurants are requested, with the to-go choice taken from the current
	 * order. Reads the order's address location, so an order address with a location must already
	 * exist.
	 */
	public void loadPromos(boolean reset, boolean boasVindas) {
		if(reset) {
			page = 1;
		}
		PromoFilter filter = new PromoFilter();
		filter.setType(boasVindas ? PromoItem.Type.BOASVINDAS.name() : null);
		filter.setRestaurantOpened(true);
		filter.setRestaurantTogo(OrderManager.getInstance().getOrder().getTogo());
		filter.setPage(page);
		filter.setLocationId(OrderManager.getInstance().getAddress().getLocation().getLocationId());
		WebServiceRequest request = getOrderService().listPromos(filter);
		request.setCallback(new HighlightRequestCallback(this));
		request.setCallback(new HighlightResponseHandler(this, reset));
		request.execute();
	}

	@Override
	public void onRefresh() {
		// Tells the activity first, then reloads from page 1 without the BOASVINDAS filter.
		listener.onRefreshRequested();
		loadPromos(true, false);
	}
}
