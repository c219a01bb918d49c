// Small working replacement for MaterialList 3's card (only 2.3.2, without this API, is served):
// a tag and the provider that draws it.
package com.dexafree.materialList.card;

import android.content.Context;

public class Card {

    private final Object tag;
    private final CardProvider<?> provider;

    private Card(Object tag, CardProvider<?> provider) {
        this.tag = tag;
        this.provider = provider;
    }

    public Object getTag() {
        return tag;
    }

    public CardProvider<?> getProvider() {
        return provider;
    }

    public static class Builder {

        private Object tag;
        private CardProvider<?> provider;

        public Builder(Context context) {
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Returns the provider to configure; its endConfig() returns to this builder. */
        public <T extends CardProvider<T>> T withProvider(T provider) {
            this.provider = provider;
            provider.builder = this;
            return provider;
        }

        public Card build() {
            return new Card(tag, provider);
        }
    }
}
