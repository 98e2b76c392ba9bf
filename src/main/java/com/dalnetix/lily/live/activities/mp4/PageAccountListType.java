/*
 * Gson type token capturing List<PageFbAccount> for deserializing JSON arrays of page accounts.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.dalnetix.lily.live.model.PageFbAccount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PageAccountListType extends TypeToken<List<PageFbAccount>> {
   public PageAccountListType() {
   }
}
