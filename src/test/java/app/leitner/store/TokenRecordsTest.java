/*
 * Checks how TokenExchangeRecord and TokenTransferRecord read lists of server records. Parsing
 * stops at the first record that lacks a key, so the complete records after it are lost as well,
 * unlike parseWords, which skips only the bad entry. Times come back as UTC epoch milliseconds,
 * and a time text in another form gives 0 rather than ending the parse.
 */
package app.leitner.store;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

public class TokenRecordsTest extends StoreTestBase {

    @Test
    public void exchangesReadUntilAKeyIsMissing() throws JSONException {
        // Record 8 lacks user_id, so parsing stops there and record 9 is not read, though it is
        // complete.
        List<TokenExchangeRecord> exchanges = TokenExchangeRecord.parseTokenExchanges(new JSONArray("["
                + "{id:7,user_id:'u1',sheba_number:'IR01',sheba_owner_name:'Sara',token_amount:50,"
                + "current_token_exchange_rate:1200,payment_status:1,updated_at:'2024-03-01 10:00:00'},"
                + "{id:8,sheba_number:'IR02',sheba_owner_name:'Ali',token_amount:5,"
                + "current_token_exchange_rate:1200,payment_status:0,updated_at:'2024-03-01 10:00:00'},"
                + "{id:9,user_id:'u3',sheba_number:'IR03',sheba_owner_name:'Reza',token_amount:6,"
                + "current_token_exchange_rate:1200,payment_status:0,updated_at:'2024-03-01 10:00:00'}]"));

        assertEquals(1, exchanges.size());
        TokenExchangeRecord exchange = exchanges.get(0);
        assertEquals(7, exchange.id);
        assertEquals("IR01", exchange.shebaNumber);
        assertEquals("Sara", exchange.shebaOwnerName);
        assertEquals(50, exchange.tokenAmount);
        assertEquals(1200, exchange.exchangeRate);
        assertEquals(1, exchange.paymentStatus);
        // updated_at is read as UTC, giving this count of epoch milliseconds.
        assertEquals(1709287200000L, exchange.updatedAt);
    }

    @Test
    public void transfersReadUntilAKeyIsMissing() throws JSONException {
        // Record 2 has every key but a time in another form; record 3 lacks package_id, so reading
        // ends there with two records.
        List<TokenTransferRecord> transfers = TokenTransferRecord.parseTokenTransfers(new JSONArray("["
                + "{id:1,user_id:'u1',user_name:'Sara',referred_user_id:'u2',referred_user_name:'Ali',"
                + "token_amount:10,token_for_type:2,package_id:4,package_name:'gold',created_at:'2024-03-01 10:00:00'},"
                + "{id:2,user_id:'u1',user_name:'Sara',referred_user_id:'u3',referred_user_name:'Reza',"
                + "token_amount:3,token_for_type:1,package_id:4,package_name:'gold',created_at:'01/03/2024'},"
                + "{id:3,user_id:'u1',user_name:'Sara',referred_user_id:'u4',referred_user_name:'Mina',"
                + "token_amount:3,token_for_type:1,package_name:'gold',created_at:'2024-03-01 10:00:00'}]"));

        assertEquals(2, transfers.size());
        TokenTransferRecord transfer = transfers.get(0);
        assertEquals("Ali", transfer.referredUserName);
        assertEquals(10, transfer.tokenAmount);
        assertEquals(2, transfer.tokenForType);
        assertEquals("gold", transfer.packageName);
        assertEquals(1709287200000L, transfer.createdAt);
        // The time in another form gives 0, and its record is kept.
        assertEquals(0, transfers.get(1).createdAt);
    }
}
