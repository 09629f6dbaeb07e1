package t6;

/** Injector interface of DetailedOrganizationFragment (it has no injected members). */
public interface OrganizationEntry {}
