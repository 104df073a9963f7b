package billing;

/**
 * Stand-in for the stores' billing services (Amazon, Google, Samsung), which can't be had here.
 * It takes no payments: nothing is ever bought through it.
 */
public class BillingService {
}
