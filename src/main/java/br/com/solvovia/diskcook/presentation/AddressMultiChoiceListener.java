/*
 * Drives the contextual action mode for selecting addresses. Each check change is mirrored in the
 * adapter and in activity.selectedPositions, whose size sets the title and whether the favorite
 * item shows. Favorite uses the single selected position; delete gathers all selected addresses
 * for confirmation; ending the mode clears both selections.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.account.Address;

import java.util.ArrayList;
import java.util.List;

class AddressMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final AddressListActivity activity;
    AddressMultiChoiceListener( AddressListActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // A checked position beyond the address list ends the action mode instead of being
        // recorded.
        if ( position < activity.addresses.size() ) {
            // The (Integer) cast below makes remove drop the value equal to position, not the
            // element at that index.
            activity.adapter.setItemSelected(position, checked);
            //verifica check
            if (checked)
                activity.selectedPositions.add(position);
            else
                activity.selectedPositions.remove((Integer) position);

            //atualiza titulo
            if (activity.selectedPositions.size() == 1)
                mode.setTitle(R.string.address_select_title);
            else
                mode.setTitle(activity.getString(R.string.address_select_title_multi, activity.selectedPositions.size()));

            // menuItem is null until onCreateActionMode runs; favorite is visible only with
            // exactly one selection.
            if (activity.menuItem != null)
                activity.menuItem.setVisible(activity.selectedPositions.size() == 1);
        } else {
            mode.finish();
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_address_action, menu);
        activity.menuItem = menu.findItem(R.id.action_menu_favorite);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_favorite:
                // get(0) is the one selection, the only case in which favorite is visible.
                int selectedPosition = activity.selectedPositions.get(0);
                Address selecteAddress = activity.adapter.getItem(selectedPosition);
                activity.chooseAddress(selecteAddress);
                mode.finish();
                break;
            case R.id.action_menu_delete:
                // Addresses are collected before mode.finish, since finishing clears
                // selectedPositions.
                List<Address> selectedAddresses = new ArrayList<Address>();
                for (int position : activity.selectedPositions) {
                    selectedAddresses.add(activity.adapter.getItem(position));
                }
                activity.confirmRemove(selectedAddresses);
                mode.finish();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs on every exit from the mode, including the finish calls above.
        activity.adapter.clearSelection();
        activity.selectedPositions.clear();
    }
}
