/*
 * Response type with no members of its own beyond those inherited from BaseParams.
 */
package data.model;

import adparams.BaseParams;

public final class EmptyListResponse extends BaseParams {
}
