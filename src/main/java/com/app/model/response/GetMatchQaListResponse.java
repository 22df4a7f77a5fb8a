/*
 * Exposes a TaMatchQa list through a getter only; until written, it returns null.
 */
package com.app.model.response;

import java.util.ArrayList;

public class GetMatchQaListResponse {

    private ArrayList<TaMatchQa> listMatchQa;

    public ArrayList<TaMatchQa> getListMatchQa() {
        return listMatchQa;
    }
}
