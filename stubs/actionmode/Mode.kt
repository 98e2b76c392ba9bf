// Stand-in for AppCompat's action mode under a short name (R8 moved it): it is androidx.appcompat.view.ActionMode.
package actionmode

typealias Mode = androidx.appcompat.view.ActionMode
