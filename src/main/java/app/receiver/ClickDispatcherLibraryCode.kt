// Library code that R8 merged into ClickDispatcher in the first commit, moved here verbatim. It serves
// only library internals (the Material date picker toggle) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// ClickDispatcher, lines 65-76 as first committed
            1 -> {
                // The cast throws ClassCastException when bindingHolderVar holds another type.
                val viewBindingVar = bindingHolderVar as com.google.android.material.datepicker.q_2

                val btn = viewBindingVar.U
                with(viewBindingVar.W) {
                    isEnabled = viewBindingVar.q().k()
                }
                btn.toggle()
                // J flips between 1 and 0, and any value other than 1 becomes 1.
                viewBindingVar.J = if (viewBindingVar.J == 1) 0 else 1
                // u gets the already toggled button, and it runs after J has changed and before t.
                viewBindingVar.u(btn)
                viewBindingVar.t()
            }
