/*
 * Adds only getAuthority to the inherited ProviderOperations, so implementers expose an authority
 * string alongside those calls.
 */
package base.base.core.base.base.core.base.impl.impl;

import provider.wrapper.ProviderOperations;

/**
 * The content-provider calls that provider.wrapper forwards: the shared operations and the authority.
 */
public interface ProviderHandler extends ProviderOperations {

    String getAuthority();
}
