/*
 * Holds one token exchange entry and builds such records from a JSON array. parseTokenExchanges
 * reads each object's fields, converts updated_at with G.parseDateTime and passes seven values to
 * the constructor, which stores them in the public fields.
 */
package app.leitner.store;

import com.poursoleiman.mehdi.leitner.G;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenExchangeRecord {
    public int id;
    public String shebaNumber;
    public String shebaOwnerName;
    public int tokenAmount;
    public int exchangeRate;
    public int paymentStatus;
    public long updatedAt;

    public TokenExchangeRecord(int id,
                               String shebaNumber,
                               String shebaOwnerName,
                               int tokenAmount,
                               int exchangeRate,
                               int paymentStatus,
                               long updatedAt) {
        this.id = id;
        this.shebaNumber = shebaNumber;
        this.shebaOwnerName = shebaOwnerName;
        this.tokenAmount = tokenAmount;
        this.exchangeRate = exchangeRate;
        this.paymentStatus = paymentStatus;
        this.updatedAt = updatedAt;
    }

    public static ArrayList<TokenExchangeRecord> parseTokenExchanges(JSONArray incomingExchanges) {
        ArrayList<TokenExchangeRecord> exchanges = new ArrayList<>();
        // A single try wraps the whole loop, so the first entry that lacks a key or holds a wrong
        // type stops parsing, and the records built before it are still returned.
        try {
            for (int i = 0; i < incomingExchanges.length(); i++) {
                JSONObject entry = (JSONObject) incomingExchanges.get(i);

                int id = entry.getInt("id");
                String userId = entry.getString("user_id");
                String shebaNumber = entry.getString("sheba_number");
                String shebaOwnerName = entry.getString("sheba_owner_name");

                int tokenAmount = entry.getInt("token_amount");

                // The JSON field current_token_exchange_rate becomes the exchangeRate field.
                int currentTokenExchangeRate = entry.getInt("current_token_exchange_rate");
                int paymentStatus = entry.getInt("payment_status");

                long updatedAt = G.parseDateTime(entry.getString("updated_at"));

                exchanges.add(new TokenExchangeRecord(id, shebaNumber, shebaOwnerName, tokenAmount, currentTokenExchangeRate, paymentStatus, updatedAt));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return exchanges;
    }

}
