/*
 * Response holding a raw, untyped list of items beside whatever BaseResponse provides.
 */
package data.model;

import common.BaseResponse;

import java.util.List;

public final class ListResponse extends BaseResponse {
    public List items;
}
