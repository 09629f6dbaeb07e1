package news.molo.api.network.model;

/**
 * Body of PUT events/{id}/. Same fields as EventsCreateRequest, and its occurrences use the
 * create request item type.
 */
public class EventsUpdateRequest extends EventsCreateRequest {
}
