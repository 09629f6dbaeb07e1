package organization.selection;

/** Injector interface of OrganizationSelectionFragment (it has no injected members). */
public interface OrganizationSelectionEntry {}
