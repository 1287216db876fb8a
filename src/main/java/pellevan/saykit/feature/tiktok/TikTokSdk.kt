package pellevan.saykit.feature.tiktok

interface TikTokSdk {
    interface Dependencies
}

internal fun TikTokSdk(dependencies: TikTokSdk.Dependencies) = object : TikTokSdk {}
