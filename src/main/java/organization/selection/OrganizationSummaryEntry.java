package organization.selection;

/** Injector interface of OrganizationSummaryFragment (it has no injected members). */
public interface OrganizationSummaryEntry {}
