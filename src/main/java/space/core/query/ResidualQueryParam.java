package space.core.query;

/**
 * Parameters shared by all items of one residual query (none are needed yet).
 */
public class ResidualQueryParam {
}
