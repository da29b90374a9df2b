/*
 * Stores, lists and removes SearchHistory entries in one Box; delete goes through findById, so
 * both rely on the same case-insensitive match on the history text.
 */
package com.talnotix.liaoliaoba.database.Dao;

import com.talnotix.liaoliaoba.database.Entity.SearchHistory;
import com.talnotix.liaoliaoba.database.Entity.SearchHistory_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class SearchHistoryDao {
    private Box<SearchHistory> searchHistoryBox;

    public SearchHistoryDao(Box<SearchHistory> searchHistoryBox) {
        this.searchHistoryBox = searchHistoryBox;
    }

    public long addHistory(SearchHistory searchHistory){
        return searchHistoryBox.put(searchHistory);
    }

    public SearchHistory findById(String id){
        // The id argument is compared with the history property, ignoring case, so "Cat" finds a
        // record stored as "cat"; the first element of the result is returned, or null if none
        // matches.
        List<SearchHistory> list = searchHistoryBox.query().equal(SearchHistory_.history,id, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public List<SearchHistory> loadAll(){
        // Builds a query with no conditions, so every stored SearchHistory comes back.
        return searchHistoryBox.query().build().find();
    }

    public void delete(String id){

        // Only the first match from findById goes to remove. Other records with the same history text
        // are not passed.
        SearchHistory searchHistory = findById(id);
        // When findById returns null, nothing is removed and no error is raised.
        if (searchHistory != null) searchHistoryBox.remove(searchHistory);
    }

}
