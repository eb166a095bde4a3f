// Tests only: the payment gateway settling a payment, which the stand-in itself never does (its gateways answer unpaid).
package stubs.server;

import java.time.Instant;

public final class TestGateway {
    private TestGateway() { }

    /** Settles a payment for the account (phone number or user id) and movie: its orders are paid, the movie is its purchase. */
    public static void markPaid(ApiStub api, String phoneOrUserId, int movieId) {
        ApiState state = api.state;
        synchronized (state) {
            ApiState.Account acc = state.accounts.values().stream().filter(a -> a.phone.equals(phoneOrUserId)
                    || String.valueOf(a.id).equals(phoneOrUserId)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("unknown account " + phoneOrUserId));
            if (!"charge".equals(ApiState.str(state.movieById(movieId), "type"))) throw new IllegalArgumentException("not a paid movie");
            state.orders.values().stream().filter(o -> o.accountId == acc.id && o.movieId == movieId)
                    .forEach(o -> o.status = "paid");
            if (state.purchase(acc.id, movieId) != null) return;
            ApiState.Purchase p = new ApiState.Purchase();
            p.rentId = state.nextRentId++;
            p.accountId = acc.id;
            p.movieId = movieId;
            p.createdAt = ApiState.TIME.format(Instant.now());
            state.purchases.add(p);
        }
    }
}
