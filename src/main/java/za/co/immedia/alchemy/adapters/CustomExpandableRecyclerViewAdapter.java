package za.co.immedia.alchemy.adapters;

import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * The library's multi-type expandable adapter, with a group toggled by the group itself and a
 * reset of the expanded state after the groups list was changed in place.
 */
public abstract class CustomExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends MultiTypeExpandableRecyclerViewAdapter<GVH, CVH> {

    public CustomExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    public boolean toggleGroup(ExpandableGroup group) {
        int groupIndex = getGroups().indexOf(group);
        return toggleGroup(expandableList.getFlattenedGroupIndex(
                ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1)));
    }

    /** To call once the groups list changed: every group starts collapsed again. */
    public void notifyGroupDataChanged() {
        expandableList.expandedGroupIndexes.clear();
    }
}
