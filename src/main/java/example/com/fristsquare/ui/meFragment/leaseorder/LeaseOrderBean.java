package example.com.fristsquare.ui.meFragment.leaseorder;

/**
 * One lease order of the list; the list's adapter shows no field of it yet.
 */
public class LeaseOrderBean {
}
