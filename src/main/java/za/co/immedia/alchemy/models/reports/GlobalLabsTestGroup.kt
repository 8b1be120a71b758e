package za.co.immedia.alchemy.models.reports

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * An ordered test shown as an expandable header over its results.
 */
class GlobalLabsTestGroup(title: String?, items: List<Results>?) : ExpandableGroup<Results>(title, items)
