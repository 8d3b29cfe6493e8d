/*
 * Holds one token transfer entry and builds such records from a JSON array. parseTokenTransfers
 * reads each object's fields, converts created_at with G.parseDateTime and passes five values to
 * the constructor, which stores them in the public fields.
 */
package app.leitner.store;

import com.poursoleiman.mehdi.leitner.G;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenTransferRecord {
    public String referredUserName;
    public int tokenAmount;
    public int tokenForType;

    public String packageName;
    public long createdAt;

    public TokenTransferRecord(String referredUserName,
                               int tokenAmount,
                               int tokenForType,
                               String packageName,
                               long createdAt) {
        this.referredUserName = referredUserName;
        this.tokenAmount = tokenAmount;
        this.tokenForType = tokenForType;
        this.packageName = packageName;
        this.createdAt = createdAt;
    }

    public static ArrayList<TokenTransferRecord> parseTokenTransfers(JSONArray incomingTransfers) {
        ArrayList<TokenTransferRecord> transfers = new ArrayList<>();
        // Because the loop is inside one try, an error on an entry ends parsing, and only the
        // records built before that entry are returned.
        try {
            for (int i = 0; i < incomingTransfers.length(); i++) {
                JSONObject entry = (JSONObject) incomingTransfers.get(i);


                int id = entry.getInt("id");
                String userId = entry.getString("user_id");
                String userName = entry.getString("user_name");
                String referredUserId = entry.getString("referred_user_id");
                String referredUserName = entry.getString("referred_user_name");
                int tokenAmount = entry.getInt("token_amount");
                int tokenForType = entry.getInt("token_for_type");
                int packageId = entry.getInt("package_id");
                String packageName = entry.getString("package_name");

                long createdAt = G.parseDateTime(entry.getString("created_at"));


                // All nine keys read above must exist with a matching type; a failure on any of
                // them stops the loop at this entry.
                transfers.add(new TokenTransferRecord(referredUserName, tokenAmount, tokenForType, packageName, createdAt));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transfers;

    }


}
